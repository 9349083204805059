package types

/** The ad format under the name the services use. */
typealias AdFormat = ads.AdType
