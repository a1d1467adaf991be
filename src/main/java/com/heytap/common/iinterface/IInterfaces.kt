package com.heytap.common.iinterface

import com.heytap.common.interfaces.INetworkEngine
import com.heytap.common.interfaces.IUrlParser
import com.heytap.common.service.PackageNameService

// Other names the httpdns code looks services up by in HeyCenter.

typealias IRequestHandler = INetworkEngine

typealias IUrlParse = IUrlParser

typealias IPackageInfo = PackageNameService

typealias IAppInfo = PackageNameService
