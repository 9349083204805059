package app.holder

/** The host that a renderer binds views for. */
class ServiceHandle
