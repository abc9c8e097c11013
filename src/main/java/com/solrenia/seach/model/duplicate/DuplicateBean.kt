/*
 * Adds section and selection flags to ScanBean, so each duplicates row carries its file's fields
 * plus a flag for whether it heads a group.
 */
package com.solrenia.seach.model.duplicate

import com.chad.library.adapter.base.entity.SectionEntity
import com.solrenia.seach.model.ScanBean

/**
 * A row of the duplicates list: a group's header, or one of its files, which may be selected for
 * deletion.
 */
class DuplicateBean : ScanBean(), SectionEntity {
    /**
     * Overrides SectionEntity's flag; header rows use titleGroup.
     */
    override var isHeader = false
    var titleGroup: String? = null
    var isSelected = false
}
