/*
 * Nested model classes form a tree: a Bean carries a status code, a message and a list of Data
 * groups; each Data group carries GameEntity items plus its type fields; each GameEntity carries a
 * list of Tag values. Every property is a mutable var with a default, so each class can be built
 * with no arguments.
 */
package com.game.gamehub.gsonbean

class RightGameList {


    data class Bean(
        var code: Int = 0,
        var data: MutableList<Data> = ArrayList(),
        var msg: String = ""
    ) {
        // Printed under the outer class name
        override fun toString(): String = "RightGameList(code=$code, data=$data, msg=$msg)"
    }

    /**
     * isSelect takes part in the generated equals and hashCode, so toggling it changes the hash of
     * a Data already stored in a hash-based collection.
     */
    data class Data(
        var gameEntities: List<GameEntity> = ArrayList(),
        var type: String = "",
        var typeId: Int = 0
    ,var updateCount: Int = 0
    ,var total: Int = 0
    ,var isSelect: Boolean = false
    )

    /**
     * commentableId and tagIdList default to separate fresh Any() instances, which compare by
     * identity, so two GameEntity objects built with all defaults are not equal under the
     * generated equals.
     */
    data class GameEntity(
        var artStatus: Int = 0,
        var author: String = "",
        var categoryId: Int = 0,
        var categoryName: String = "",
        var commentableId: Any = Any(),
        var content: String = "",
        var createTime: String = "",
        var description: String = "",
        var id: Int = 0,
        var imageUrl: String = "",
        var tagIdList: Any = Any(),
        var tagList: MutableList<Tag> = ArrayList(),
        var title: String = "",
        var totalWords: Int = 0,
        var updateTime: String = "",
        var userId: Int = 0,
        var views: Int = 0
    ,var type: Int = 0
    ,var packageName: String = ""
    ,var fileMd5: String = ""
    ,var hot: Boolean = false
    ,var androidContent: String = ""
    ,var picList: String = ""
    ,var totalSize: String = ""
    ,var recommend: Int = 0
    ,var isInstall: Boolean = false
    )

    /**
     * Equality covers all four fields, so tags with the same id but different names are unequal.
     */
    data class Tag(
        var createTime: String = "",
        var id: Int = 0,
        var tagName: String = "",
        var updateTime: String = ""
    )
}
