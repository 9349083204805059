package app.extractor

/** A media container extractor, loaded by class name where its library is present. */
interface MediaExtractor
