package com.belsafen.app.Mine.Event;

/**
 * The food chosen on the food page: its text (desc) and id.
 */
public class RefFoodEvent {

    private boolean select;
    private String desc;
    private String foodId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }
}
