#!/usr/bin/env bash
# Builds the stand-in for the native library AndroidNDK (AndroidNDK.c) with this machine's gcc:
#   bash stubs/ndk/build.sh <output dir>   ->   <output dir>/libAndroidNDK.so
set -euo pipefail
out="${1:?usage: build.sh <output dir>}"
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
if [ "$out/libAndroidNDK.so" -nt "$here/AndroidNDK.c" ]; then exit 0; fi
gcc -shared -fPIC -O2 -Wall \
    -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libAndroidNDK.so" "$here/AndroidNDK.c"
