package com.belsafen.app.Entity;

/**
 * Data of the plain command answers (sms code, register, password, phone, bind, withdraw).
 * The callers read only code and message of the envelope, so it carries no field.
 */
public class BaseCMResponse {
}
