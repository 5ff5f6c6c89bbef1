package com.belsafen.app.Entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One text choice of the pet form's pickers (gender, sterilised, allergies).
 */
public class GenderBean implements IPickerViewData {

    private String text;

    public GenderBean(String text) {
        this.text = text;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
