package com.talteto.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talteto.android.activity.base.PageResult;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.FavBean;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.util.PasswordHasher;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void registersLogsInLoadsFavouritesAndDeletesOne() {
        UserApi api = BudouApplication.appHelper;
        LoginInfo registered = api.register("alice", "secret12", "alice@mail.example", "");
        LoginInfo login = api.login("alice", PasswordHasher.hashPassword("secret12"), "", "");
        assertEquals(registered.uid, login.uid);
        api.setLoginInfo(login);

        PageResult page = api.getUserFavs(0, 1);
        assertEquals(3, page.getPageCount());
        assertEquals(10, page.getItems().size());
        FavBean first = (FavBean) page.getItems().get(0);

        assertTrue(api.deleteFav(first.getFavId()));
        assertFalse(api.deleteFav(first.getFavId()));
        assertEquals(first.getFavId() - 1, ((FavBean) api.getUserFavs(0, 1).getItems().get(0)).getFavId());
    }
}
