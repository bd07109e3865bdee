/* Stand-in for the maker's library: the context a content search is compiled for. */
package com.quaneria.validate.contentsearch;

/** The context a content search query is compiled for; it carries nothing here. */
public class SearchContext {
}
