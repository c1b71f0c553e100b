/*
 * Wraps the project JSON object from the assets config; getProjectName reads its project_name key
 * through the inherited getValue.
 */
package com.bririnix.gamesdk.component.base.parse.project;

import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

import org.json.JSONObject;

public class ProjectBean extends ConfigCommonBean {

    private static final String PROJECT_NAME = "project_name";

    public ProjectBean(JSONObject pInfoItem) {
        super(pInfoItem);
    }

    public String getProjectName() {
        return getValue(PROJECT_NAME);
    }


}
