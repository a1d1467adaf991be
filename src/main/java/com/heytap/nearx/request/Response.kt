package com.heytap.nearx.request

typealias Response = Response2
