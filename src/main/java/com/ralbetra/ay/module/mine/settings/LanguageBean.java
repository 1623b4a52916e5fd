/*
 * Holds a language's display name and the code that is stored and applied when its row is picked.
 */
package com.ralbetra.ay.module.mine.settings;

import com.qr.common.base.IBaseInfo;

public class LanguageBean implements IBaseInfo {

    public String name;
    public String code;

    public LanguageBean(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
