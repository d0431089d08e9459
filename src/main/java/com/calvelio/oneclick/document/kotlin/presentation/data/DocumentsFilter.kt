/*
 * Holds the document list filter: organization names and ids, an optional workflow step id,
 * created and period date filters, and a sort order. The primary constructor takes only names. The
 * secondary constructor also takes ids, and the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. validateOrganizationValues rebuilds both organization sets from
 * a given list of organizations, and isEmpty reports whether the checked fields are at their
 * defaults.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.common.utils.kotlin.containsIgnoreCase
import com.calvelio.oneclick.organization.model.Organization

class DocumentsFilter(
    createdByOrganizationName: Set<String>,
    var workflowStepId: String?,
    var createdDateFilter: DateFilter,
    var periodDateFilter: DateFilter,
    var orderBy: OrderBy
) : KParcelable {

    enum class OrderBy(@StringRes val stringRes: Int) {
        Name(R.string.documents_filterOrderBy_name),
        Author(R.string.documents_filterOrderBy_author),
        Area(R.string.documents_filterOrderBy_area),
        CreatedOn(R.string.documents_filterOrderBy_createdOn),
        CreatedBy(R.string.documents_filterOrderBy_createdBy),
        PeriodFrom(R.string.documents_filterOrderBy_periodFrom),
        PeriodTo(R.string.documents_filterOrderBy_periodTo),
    }

    companion object {
        /**
         * Builds the default filter: no organizations, no step, the default created and period
         * date filters, and CreatedOn ordering.
         */
        fun empty(): DocumentsFilter {
            return DocumentsFilter(
                setOf(),
                null,
                DateFilter.createDefaultCreated(),
                DateFilter.createDefaultPeriod(),
                OrderBy.CreatedOn
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentsFilter> = object : Parcelable.Creator<DocumentsFilter> {
            override fun createFromParcel(source: Parcel) = DocumentsFilter(source)
            override fun newArray(size: Int): Array<DocumentsFilter?> = arrayOfNulls(size)
        }
    }

    /**
     * Filled only by the secondary constructor or by validateOrganizationValues; the primary
     * constructor leaves it empty.
     */
    val createdByOrganizationId = mutableSetOf<String>()
    val createdByOrganizationName = mutableSetOf<String>()

    constructor(
        createdByOrganizationName: Set<String>,
        workflowStepId: String?,
        createdDateFilter: DateFilter,
        periodDateFilter: DateFilter,
        orderBy: OrderBy,
        createdByOrganizationId: Set<String>
    ) : this(createdByOrganizationName, workflowStepId, createdDateFilter, periodDateFilter, orderBy) {
        // Runs after the primary constructor and its init block, so names are already stored when
        // the ids are added.
        this.createdByOrganizationId.addAll(createdByOrganizationId)
    }

    /**
     * Both date filters are read with !!, so a parcel holding null for either fails here with a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<String>().apply { parcel.readStringList(this) }.toSet(),
        parcel.readString(),
        parcel.readParcelable(DateFilter::class.java.classLoader)!!,
        parcel.readParcelable(DateFilter::class.java.classLoader)!!,
        parcel.readInt().let {
            // A negative ordinal falls back to CreatedOn; other values index OrderBy.values()
            // directly.
            if (it >= 0) OrderBy.values()[it] else OrderBy.CreatedOn
        },
        ArrayList<String>().apply { parcel.readStringList(this) }.toSet()
    )

    /**
     * Initializers run in declaration order, so the name set declared above already exists when
     * this copies the constructor argument into it.
     */
    init {
        this.createdByOrganizationName.addAll(createdByOrganizationName)
    }

    /**
     * Only names are checked, not createdByOrganizationId, so a filter holding ids without names
     * still counts as empty.
     */
    val isEmpty
        get() = createdByOrganizationName.isEmpty()
                && workflowStepId.isNullOrBlank()
                && createdDateFilter.isDefaultCreated()
                && periodDateFilter.isDefaultPeriod()
                && orderBy == OrderBy.CreatedOn

    /**
     * Matches stored names against the given organizations and keeps the organization's own
     * spelling and id. For example, stored {"acme"} with Acme (id 7) and Beta (id 9) yields names
     * {"Acme"} and ids {7}; names matching nothing are dropped, and organizations without a name
     * are skipped.
     */
    fun validateOrganizationValues(organizations: Set<Organization>) {
        // The names are copied first because both sets are cleared before the loop reads them;
        // with no names, the ids stay cleared too.
        val values = mutableSetOf<String>()
        values.addAll(this.createdByOrganizationName)
        createdByOrganizationName.clear()
        createdByOrganizationId.clear()

        if (values.isEmpty()) {
            return
        }

        for (organization in organizations) {
            organization.name?.let { name ->
                if (values.containsIgnoreCase(name)) {
                    createdByOrganizationName.add(name)
                    createdByOrganizationId.add(organization.id)
                }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must stay in step with the Parcel constructor's read order.
        dest.writeStringList(createdByOrganizationName.toList())
        dest.writeString(workflowStepId)
        dest.writeParcelable(createdDateFilter, flags)
        dest.writeParcelable(periodDateFilter, flags)
        dest.writeInt(orderBy.ordinal)
        dest.writeStringList(createdByOrganizationId.toList())
    }

    override fun describeContents() = 0
}
