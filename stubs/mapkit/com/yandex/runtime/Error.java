// Stand-in for Yandex MapKit runtime's Error: what a failed request reports.
package com.yandex.runtime;

public interface Error {
}
