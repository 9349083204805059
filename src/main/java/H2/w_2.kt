package H2

/** One track an extractor writes its samples to. */
interface w_2
