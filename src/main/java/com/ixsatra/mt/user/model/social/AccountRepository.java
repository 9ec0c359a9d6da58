/*
 * Empty subclass of BaseUserModel; every member it has is inherited.
 */
package com.ixsatra.mt.user.model.social;

import com.ixsatra.mt.user.model.BaseUserModel;

public class AccountRepository extends BaseUserModel {
}
