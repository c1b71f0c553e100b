/*
 * Configuration entry for one analysis, built from its JSON object. It adds the lookup of the name
 * under which AnalysisManager registers the analysis.
 */
package com.bririnix.gamesdk.component.base.parse.analysis;

import com.bririnix.gamesdk.component.base.parse.common.ConfigCommonBean;

import org.json.JSONObject;

/**
 * 官方分析
 */
public class AnalysisBean extends ConfigCommonBean {
    private static final String ANALYSIS_NAME = "analysis_name";

    public AnalysisBean(JSONObject object) {
        super(object);
    }

    /**
     * 官方名称
     * @return
     */
    public String getAnalysisName() {
        return getValue(ANALYSIS_NAME);
    }
}
