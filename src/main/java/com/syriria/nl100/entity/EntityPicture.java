/*
 * A picture-menu entity that holds picture names and menu texts side by side, with a toString key
 * built from both.
 */
package com.syriria.nl100.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityPicture extends Entity {

    /**
     * Both lists start empty, so toString works without any setup.
     */
    public List<String> listPictureName = new ArrayList<String>();
    public List<String> listMenuContent = new ArrayList<String>();

    /**
     * Static, so one value is shared by every EntityPicture.
     */
    public static String STRENTITYPICTURE;

    /**
     * Joins all picture names, then all menu texts, then the title, with no separators. A null
     * title adds the text "null".
     */
    @Override
    public String toString() {

        String strSum = new String();

        for (String strPictureName: listPictureName) {
            strSum += strPictureName;
        }

        for (String strMenuContent: listMenuContent) {
            strSum += strMenuContent;
        }

        strSum += title;

        return strSum;
    }
}
