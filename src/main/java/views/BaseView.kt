package views

/** A view that AdUtils' bind hooks accept. */
interface BaseView
