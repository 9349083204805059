package model

/** Tabs: the style of their titles (default style when null) and the paddings of the title row. */
class TabsSpec(@JvmField val titleStyle: TitleStyle?, @JvmField val titlePaddings: EdgeInsets)
