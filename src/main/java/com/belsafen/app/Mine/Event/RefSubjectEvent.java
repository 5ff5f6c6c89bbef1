/*
 * Carries a breed choice from the breed page to its listeners: select marks whether a choice was
 * made, desc is the text to show, and the two ids name the species and the breed. Fields are
 * filled by setters only, so a new instance has select false and null strings.
 */
package com.belsafen.app.Mine.Event;

/**
 * The species and breed chosen on the breed page: their text (desc) and ids.
 */
public class RefSubjectEvent {

    private boolean select;
    private String desc;
    private String subjectId;
    private String breedId;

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

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }
}
