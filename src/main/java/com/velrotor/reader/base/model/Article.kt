/*
 * An article's title, category name and the page it is on; the title and the category may be null.
 */
package com.velrotor.reader.base.model

class Article(val title: String?, val categoryName: String?, val page: Int)
