// Stand-in for FlowHelper's tablib (com.zhengsr.tablib), which no registry here serves.
package com.zhengsr.tablib.bean

/** The tab bar's look; the defaults are used. */
class TabConfig
