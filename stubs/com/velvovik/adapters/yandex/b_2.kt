// Stand-in for the mediation SDK's Yandex adapter.
package com.velvovik.adapters.yandex

class b_2
