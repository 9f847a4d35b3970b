package com.crush.greendao;

/**
 * The DAO of the app's user data. ResourceDetailActivity only declares a field of this type.
 */
public class UserDataDao {
}
