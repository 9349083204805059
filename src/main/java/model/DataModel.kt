package model

/** The data a div view shows; TaggedHolder keeps it under its DataTag. */
class DataModel
