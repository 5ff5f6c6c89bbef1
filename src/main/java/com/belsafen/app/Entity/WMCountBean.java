package com.belsafen.app.Entity;

import com.belsafen.app.Http.HttpResult;

/**
 * Answer of the withdrawal check, sent bare rather than wrapped: code 0 for a good request, and
 * data 0 when a withdrawal is allowed. It is the plain envelope with an Integer as data.
 */
public class WMCountBean extends HttpResult<Integer> {
}
