package com.welmeren.tds.ecm.designer;

import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnImage;

import java.util.HashMap;

public class WelmerenBpmnImageProvider extends WELMERENImageProvider {

    @Override
    protected void addAvailableImages() {
        // Base images are registered first, then every entry of WelmerenBpmnImage's map, with its
        // value resolved under icons/bpmn/.
        super.addAvailableImages();

        HashMap<String, String> map = WelmerenBpmnImage.getMap();

        for (String key : map.keySet()) {
            addImageFilePath(key, "icons/bpmn/" + map.get(key));
        }
    }
}
