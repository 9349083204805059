package xml

/** The type a resource value read from XML is expected to have; types are compared by identity. */
interface XmlResourceType
