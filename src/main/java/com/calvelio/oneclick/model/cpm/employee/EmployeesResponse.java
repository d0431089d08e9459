/*
 * Gson-mapped page of employees: the list under the JSON key data plus the totalRecords count.
 */
package com.calvelio.oneclick.model.cpm.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class EmployeesResponse {
    @SerializedName("data")
    @Expose
    private List<EmployeeResponse> mEmployees;

    @SerializedName("totalRecords")
    @Expose
    private Integer mTotalRecords;

    public List<EmployeeResponse> getEmployees() {
        // A missing data key leaves the field null, so an immutable empty list is returned and
        // callers can iterate without a null check.
        if (mEmployees == null) {
            return Collections.emptyList();
        }
        return mEmployees;
    }

    public Integer getTotalRecords() {
        return mTotalRecords;
    }
}
