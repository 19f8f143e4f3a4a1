/*
 * Response model holding a User and a token string as public fields.
 */
package io.jhx.ttkc.entity.resp;

import io.jhx.ttkc.entity.GsonObj;
import io.jhx.ttkc.entity.User;

public class LoginResult extends GsonObj<LoginResult> {
    public User user;
    public String token;
}
