package com.belsafen.app.Entity;

/**
 * A pet of the pet lists. age is in days, weight in grams, gender "M" or "F".
 */
public class PetBean {

    private String petId;
    private String nickName;
    private String photo;
    private String gender;
    private String subjectDesc;
    private String breedDesc;
    private int age;
    private int weight;

    public String getPetId() {
        return petId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGender() {
        return gender;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    public String getBreedDesc() {
        return breedDesc;
    }

    public int getAge() {
        return age;
    }

    public int getWeight() {
        return weight;
    }
}
