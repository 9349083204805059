package app.media

/** One media item that a Mapper passes on. */
interface MediaEntry
