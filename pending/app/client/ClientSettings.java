/*
 * Snapshot of an account, its requested scopes, package names and load options, which AuthClient
 * uses to fix its account and scope set. Null scopes, maps and options are replaced by empty
 * collections or LoadOptions.DEFAULT, so those getters return non-null values. Only version can
 * change after construction, through setData. ClientSettingsBuilder collects the account, scopes
 * and two names, and passes fixed values for everything else.
 */
package app.client;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import app.clientlink.LoadOptions;
import app.common.Casts;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Bundle of settings for an {@link AuthClient}
 */
public final class ClientSettings {

   public final Account account;
    public final Set scopes;
    public Integer version;
    public final Set allScopes;
    public final Map optionalApis;
   public final String packageName;
    public final String rootPackage;
    public final int gravity;
    public final LoadOptions loadOptions;
    public final View view;

    public ClientSettings(Account account, Set scopes, Map optionalApis, int gravity, View view, String packageName, String rootPackage, LoadOptions loadOptions, boolean noClue) {
        Set unmodifiableSet;
        this.account = account;
        if (scopes == null) {
            unmodifiableSet = Collections.emptySet();
        } else {
            // This wraps the set rather than copying it, so later changes to the caller's set show
            // through scopes; allScopes below is a separate copy.
            unmodifiableSet = Collections.unmodifiableSet(scopes);
        }
        this.scopes = unmodifiableSet;
        Map used;
        if (optionalApis == null) {
            used = Collections.emptyMap();
        } else {
            // A non-null map is stored as given, not copied.
            used = optionalApis;
        }
        this.optionalApis = used;
        this.view = view;
        this.gravity = gravity;
        this.packageName = packageName;
        this.rootPackage = rootPackage;
        if (loadOptions == null) {
            loadOptions = LoadOptions.DEFAULT;
        }
        this.loadOptions = loadOptions;
        HashSet hashSet = new HashSet(this.scopes);
        Iterator iterator = this.optionalApis.values().iterator();
        if (iterator.hasNext()) {
            Casts.checkCast(iterator.next());
            throw null;
        } else {
            // With no optional APIs, allScopes is an unmodifiable copy that holds exactly the
            // requested scopes.
            this.allScopes = Collections.unmodifiableSet(hashSet);
        }
    }

    public Account getAccountOrDefault() {
        Account current = this.account;
        Account result = current;
        if (current == null) {
            // A fresh placeholder Account is built on each call when none was set; the stored
            // account stays null.
            result = new Account("<<default account>>", "com.google");
        }

        return result;
    }

    public final Integer getVersion() {
        return this.version;
    }


    public final String getRootPackage() {
        return this.rootPackage;
    }


    public String getPackageName() {
        return this.packageName;
    }

    public Account getAccount() {
        return this.account;
    }

    public Set getAllScopes() {
        return this.allScopes;
    }

    public Set getScopes() {
        return this.scopes;
    }

    public final void setData(Integer version) {
        this.version = version;
    }
    public final LoadOptions getVisibility() {
        return loadOptions;
    }

    public static final class ClientSettingsBuilder {

        public Account account;
        public ArraySet scopes;
        public String clientName;
        public String clientName2;
        public final LoadOptions defaultVisibility;

        public ClientSettingsBuilder() {
            defaultVisibility = LoadOptions.DEFAULT;
        }

        public final ClientSettingsBuilder addScopes(Collection collection) {
            if (scopes == null) {
                // The set is created on first use, so build passes null scopes if addScopes was
                // never called, and the constructor then substitutes an empty set.
                scopes = new ArraySet();
            }

            scopes.addAll(collection);
            return this;
        }

        public final ClientSettingsBuilder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final ClientSettingsBuilder setRootPackage(String rootPackage) {
            // The root package is kept in clientName, which build passes on as rootPackage.
            clientName = rootPackage;
            return this;
        }

        public ClientSettingsBuilder setClientName(String name) {
            // clientName2 becomes the settings' packageName in build.
            this.clientName2 = name;
            return this;
        }
        
        public ClientSettings build() {
            // Optional APIs are null, gravity is 0 and view is null, so only the account, scopes,
            // the two names and the default options vary between built settings.
            return new ClientSettings(
            		account, scopes, null, 0, null, clientName2, clientName, defaultVisibility, false);
        }
    }
}
