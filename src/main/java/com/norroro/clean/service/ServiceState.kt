package com.norroro.clean.service

/** Life of the foreground services (CleanService, PureJobService2). */
enum class ServiceState { Init, Start, Death }
