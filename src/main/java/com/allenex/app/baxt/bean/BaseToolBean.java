/*
 * Holds the tool list response; each entry carries toolIoc, toolName and toolUrl strings.
 */
package com.allenex.app.baxt.bean;

import java.util.List;

/** The tool list shown on the mine tab. */
public class BaseToolBean {
    /**
     * Null if the response has no toolList; MineFragment hands it to the adapter as is.
     */
    private List<ToolListBean> toolList;

    public List<ToolListBean> getToolList() { return toolList; }

    public static class ToolListBean {
        private String toolIoc;
        private String toolName;
        private String toolUrl;

        public String getToolIoc() { return toolIoc; }
        public String getToolName() { return toolName; }
        public String getToolUrl() { return toolUrl; }
    }
}
