package ru.cyrodor.gasstations.core
