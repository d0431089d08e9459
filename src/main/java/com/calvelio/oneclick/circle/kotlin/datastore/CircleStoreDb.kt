/*
 * Local store for circles, backed by Room: it writes lists of circles and returns a
 * per-organization query as LiveData.
 */
package com.calvelio.oneclick.circle.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.circle.kotlin.db.model.Circle
import com.calvelio.oneclick.db.OneClickDb

class CircleStoreDb(private val db: OneClickDb) {

    private val circleDao = db.circle()

    fun insertCircles(items: List<Circle>) {
        // The whole list is inserted in one transaction, so either every row is written or none
        // is.
        db.runInTransaction {
            circleDao.insert(items)
        }
    }

    fun getCircles(organizationId: String): LiveData<List<Circle>> {
        return circleDao.loadCircles(organizationId)
    }
}
