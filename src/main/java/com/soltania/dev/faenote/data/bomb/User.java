/*
 * Bmob user type with no fields of its own; owner pointers target it.
 */
package com.soltania.dev.faenote.data.bomb;

import cn.bmob.v3.BmobUser;

public class User extends BmobUser {
}
