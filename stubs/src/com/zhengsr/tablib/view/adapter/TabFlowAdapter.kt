// Stand-in for FlowHelper's tablib (com.zhengsr.tablib), which no registry here serves.
package com.zhengsr.tablib.view.adapter

/** One tab per label. */
open class TabFlowAdapter<T>(val datas: List<T>)
