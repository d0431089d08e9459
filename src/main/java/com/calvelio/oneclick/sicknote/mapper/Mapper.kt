/*
 * Converts sick-note data between network responses, database rows and domain models, and builds
 * create and update request bodies from domain notes. Responses become database rows, optionally
 * wrapped as SickNoteWithEmployee and collected into a PagingList. Rows become domain notes, and
 * domain notes go back to rows or to request objects. For paged results, the size of the returned
 * page decides whether a total count or a next page is recorded. Configuration responses follow
 * the same path from response to row to domain model.
 */
package com.calvelio.oneclick.sicknote.mapper

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.model.cpm.sicknote.CreateSickNote
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteConfigurationResponse
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteResponse
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesResponse
import com.calvelio.oneclick.model.cpm.sicknote.UpdateSickNote
import com.calvelio.oneclick.model.cpm.sicknote.UpdateSickNoteStatus
import com.calvelio.oneclick.sicknote.db.model.SickNote as SickNoteDb
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration as SickNoteConfigurationDb
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteConfiguration
import com.calvelio.oneclick.sicknote.domain.model.SickNoteEmployee
import com.calvelio.oneclick.sicknote.domain.model.SickNoteStatus

fun SickNotesResponse.map(): List<SickNoteDb> {
    return sickNotes.map { it.map() }
}


fun SickNotesResponse.map(page: Int, pageSize: Int): PagingList<SickNoteDb> {
    val pagingList = PagingList<SickNoteDb>()

    // map is used only for its side effect of adding each converted note, so the order of the
    // response is kept and the returned list is discarded.
    sickNotes.map { pagingList.addItem(it.map()) }

    // Page 0 is treated as page 1, so the offset (pageNumber - 1) * pageSize is zero for both.
    val pageNumber = if (page == 0) 1 else page
    // Example: page 3, pageSize 20 and 7 items give 7 + 2 * 20 = 47.
    val totalCount = (pagingList.items.size + ((pageNumber - 1) * pageSize))

    // A short page is taken as the last one and gets the total count. A full page only sets the
    // next page (20 items on page 3 gives 4), so a final page that is exactly full is followed by
    // another request, which may return zero items.
    if (pagingList.items.size < pageSize) {
        pagingList.setAllCount(totalCount)
    } else {
        pagingList.setNextPage(pageNumber + 1)
    }

    return pagingList
}


/**
 * Uses the same paging rules as the plain variant above, but wraps each row in
 * SickNoteWithEmployee.
 */
fun SickNotesResponse.mapWithEmployee(page: Int, pageSize: Int): PagingList<SickNoteWithEmployee> {
    val pagingList = PagingList<SickNoteWithEmployee>()

    sickNotes.map { pagingList.addItem(it.mapWithEmployee()) }

    val pageNumber = if (page == 0) 1 else page
    val totalCount = (pagingList.items.size + ((pageNumber - 1) * pageSize))

    if (pagingList.items.size < pageSize) {
        pagingList.setAllCount(totalCount)
    } else {
        pagingList.setNextPage(pageNumber + 1)
    }

    return pagingList
}


/**
 * Treats the response as the complete result: the total equals the items received and no next page
 * is set.
 */
fun SickNotesResponse.mapAllPage(): PagingList<SickNoteDb> {
    val list = PagingList<SickNoteDb>()
    sickNotes.map { list.addItem(it.map()) }
    list.setAllCount(list.items.size)
    return list
}


fun SickNotesResponse.mapAllPageWithEmployee(): PagingList<SickNoteWithEmployee> {
    val pagingList = PagingList<SickNoteWithEmployee>()
    sickNotes.map { list -> pagingList.addItem(list.mapWithEmployee()) }
    pagingList.setAllCount(pagingList.items.size)
    return pagingList
}


/**
 * A null version becomes 0, and deletedOnByMe is always null for rows built from a response.
 */
fun SickNoteResponse.map(): SickNoteDb {
    return SickNoteDb(
        id = id,
        periodFrom = from,
        periodTo = to,
        employeeId = employeeId,
        consultationOn = consultationOn,
        certificateOfIncapacityForWorkAvailable =
        certificateOfIncapacityForWorkAvailable,
        excludeFromClearingProcedure = excludeFromClearingProcedure,
        infoText = additionalInformation,
        infoTextEmployer = additionalInformationEmployer,
        status = status,
        unread = unread,
        version = this.version ?: 0,
        deletedOnByMe = null
    )
}

fun SickNoteResponse.mapWithEmployee(): SickNoteWithEmployee {
    // Only the converted note row is passed; no employee is attached here.
    return SickNoteWithEmployee(map())
}


fun SickNoteWithEmployee.map(): SickNote {
    val note = sickNote.map()
    // Uses the first linked employee if there is one. A null or empty list gives a null employee
    // through the nullable Employee.map below.
    note.employee = employee?.firstOrNull().map()

    return note
}


/**
 * The stored status string is parsed with SickNoteStatus.fromString. The employee stays null and
 * is filled in by the SickNoteWithEmployee mapping.
 */
fun SickNoteDb.map(): SickNote {
    return SickNote(
        id = id,
        periodFrom = this.periodFrom,
        periodTo = this.periodTo,
        employeeId = this.employeeId,
        employee = null,
        consultationOn = this.consultationOn,
        infoText = this.infoText,
        infoTextEmployer = this.infoTextEmployer,
        certificateOfIncapacityForWorkAvailable = this.certificateOfIncapacityForWorkAvailable,
        excludeFromClearingProcedure = this.excludeFromClearingProcedure,
        status = SickNoteStatus.fromString(this.status),
        unread = this.unread,
        version = this.version
    )
}


/**
 * The status enum is written back as its value string, and deletedOnByMe is written as null.
 */
fun SickNote.map(): SickNoteDb {
    return SickNoteDb(
        id = id,
        periodFrom = this.periodFrom,
        periodTo = this.periodTo,
        employeeId = this.employeeId,
        consultationOn = this.consultationOn,
        infoText = this.infoText,
        infoTextEmployer = this.infoTextEmployer,
        certificateOfIncapacityForWorkAvailable = this.certificateOfIncapacityForWorkAvailable,
        excludeFromClearingProcedure = this.excludeFromClearingProcedure,
        status = this.status.value,
        unread = this.unread,
        version = this.version,
        deletedOnByMe = null
    )
}

/**
 * Sends the editable fields together with the version. Status and unread are not part of this
 * request.
 */
fun SickNote.toUpdateSickNote(): UpdateSickNote {
    val updateNote = UpdateSickNote()
    updateNote.id = id
    updateNote.from = periodFrom
    updateNote.to = periodTo
    updateNote.consultationOn = consultationOn
    updateNote.additionalInformation = infoText
    updateNote.additionalInformationEmployer = infoTextEmployer
    updateNote.certificateOfIncapacityForWorkAvailable = certificateOfIncapacityForWorkAvailable
    updateNote.excludeFromClearingProcedure = excludeFromClearingProcedure
    updateNote.version = version
    updateNote.employeeId = employeeId

    return updateNote
}

/**
 * Carries only id, version and unread, so this request changes the read state without the other
 * fields.
 */
fun SickNote.toUpdateSickNoteStatus(): UpdateSickNoteStatus {
    val updateNote = UpdateSickNoteStatus()
    updateNote.id = id
    updateNote.version = version
    updateNote.unread = unread
    return updateNote
}


/**
 * Unlike the update request, no version is set.
 */
fun SickNote.toCreateSickNote(): CreateSickNote {
    val createNote = CreateSickNote()
    createNote.id = id
    createNote.from = periodFrom
    createNote.to = periodTo
    createNote.consultationOn = consultationOn
    createNote.additionalInformation = infoText
    createNote.additionalInformationEmployer = infoTextEmployer
    createNote.certificateOfIncapacityForWorkAvailable = certificateOfIncapacityForWorkAvailable
    createNote.excludeFromClearingProcedure = excludeFromClearingProcedure
    createNote.employeeId = employeeId
    return createNote
}


fun SickNoteConfigurationResponse.map(): SickNoteConfigurationDb {
    return SickNoteConfigurationDb(
        id = id,
        isSickLeaveFeatureEnabled = this.isSickLeaveFeatureEnabled,
        isSelfServiceEnabled = this.isSelfServiceEnabled,
        errorMessage = this.errorMessage,
        excludeFromClearingProcedureInfoText = this.excludeFromClearingProcedureInfoText,
        excludeFromClearingProcedureCheckboxText = this.excludeFromClearingProcedureCheckboxText,
        version = this.version
    )
}

fun SickNoteConfigurationDb.map(): SickNoteConfiguration {
    return SickNoteConfiguration(
        id = id,
        isSickLeaveFeatureEnabled = this.isSickLeaveFeatureEnabled,
        isSelfServiceEnabled = this.isSelfServiceEnabled,
        errorMessage = this.errorMessage,
        excludeFromClearingProcedureInfoText = this.excludeFromClearingProcedureInfoText,
        excludeFromClearingProcedureCheckboxText = this.excludeFromClearingProcedureCheckboxText,
        version = this.version
    )
}


/**
 * The receiver is nullable, so a null employee maps to null and the call above can chain directly
 * on firstOrNull.
 */
private fun Employee?.map(): SickNoteEmployee? {
    this ?: return null

    return SickNoteEmployee(
        id,
        displayName,
        firstName,
        lastName,
        privateHealthInsurance,
        personnelNumber
    )
}
