package com.belsafen.app.Entity;

/**
 * Item type of TestAdapter; it carries nothing.
 */
public class TestBean {
}
