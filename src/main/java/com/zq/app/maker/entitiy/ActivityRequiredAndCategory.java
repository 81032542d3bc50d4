/*
 * Bundles two server replies, the activity requirement list and the category list, into one value
 * so they can be passed on together.
 */
package com.zq.app.maker.entitiy;

import com.zq.app.maker.base.BaseEntity;

import java.util.List;

public class ActivityRequiredAndCategory {

    public BaseEntity<List<ActivityCategory>> activityCategoryList;
    public BaseEntity<List<ActivityRequired>> activityRequiredList;

    /**
     * Takes the requirements first and the categories second, the reverse of the field order.
     */
    public ActivityRequiredAndCategory(BaseEntity<List<ActivityRequired>> activityRequired, BaseEntity<List<ActivityCategory>> activityCategory) {
        this.activityCategoryList = activityCategory;
        this.activityRequiredList = activityRequired;
    }

}
