/*
 * Fans out app lifecycle, account, payment and game-role events to a list of ReportPlugin
 * instances held by one lazily created shared manager. The constructor tries to load each class
 * named in PLUGIN_CLASS_NAMES by reflection and keeps those that instantiate. If none did, it adds
 * DefaultReportPlugin, so the list is never empty. Each event method calls the same method on
 * every plugin in list order, catching and printing any Exception so that one failing plugin
 * neither stops the rest nor reaches the caller. getChannelId differs: it returns the answer of
 * the first plugin that does not throw.
 */
package com.zenvavex.sdk.report;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {

    /**
     * Fully qualified names, tried in order; a name whose class is absent is skipped after its
     * ClassNotFoundException is printed.
     */
    private static final String[] PLUGIN_CLASS_NAMES = {
            "com.zenvavex.sdk.report.KuaishouReportPlugin"
    };

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile ReportManager instance = null;

    /**
     * Filled only in the private constructor and not changed afterwards, so the event methods
     * iterate it without locking.
     */
    private final List<ReportPlugin> plugins = new ArrayList<>();

    private ReportManager() {
        // Load optional plugins by reflection; fall back to the default plugin if none is available
        for (String className : PLUGIN_CLASS_NAMES) {
            try {
                @SuppressWarnings("unchecked")
                Class<ReportPlugin> clazz = (Class<ReportPlugin>) Class.forName(className);
                // Needs an accessible no-argument constructor; instantiation or access failures
                // are caught below and that plugin is skipped.
                ReportPlugin plugin = clazz.newInstance();
                plugins.add(plugin);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Guarantees at least one receiver. For example, with the one listed class absent, the
        // list ends up holding just DefaultReportPlugin.
        if (plugins.isEmpty()) {
            plugins.add(new DefaultReportPlugin());
        }
    }

    public static ReportManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.init(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRegister(String username) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onRegister(username);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLoginSuccess(String username) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onLoginSuccess(username);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPay(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onPay(
                        orderId,
                        productId,
                        productName,
                        productDesc,
                        purchaseAmount
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onOrderPayed(
            String orderId,
            String productId,
            String productName,
            String productDesc,
            double purchaseAmount) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onOrderPayed(
                        orderId,
                        productId,
                        productName,
                        productDesc,
                        purchaseAmount
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onGameCreateRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onGameCreateRole(
                        roleId,
                        roleName,
                        serviceId,
                        serviceName
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onGameUpgradeRole(
            String roleId,
            String roleName,
            String serviceId,
            String serviceName,
            int level) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onGameUpgradeRole(
                        roleId,
                        roleName,
                        serviceId,
                        serviceName,
                        level
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getChannelId(Context context) {
        // Returns inside the loop, so only the first plugin that answers without throwing is used,
        // and later plugins are asked only when earlier ones throw. With just DefaultReportPlugin
        // loaded, the result is an empty string.
        for (ReportPlugin plugin : plugins) {
            try {
                return plugin.channelId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only if every plugin threw, since the list is never empty.
        return "";
    }

    public void onCreate(Activity activity) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onCreate(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume(Activity activity) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause(Activity activity) {
        for (ReportPlugin plugin : plugins) {
            try {
                plugin.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
