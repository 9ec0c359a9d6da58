package com.ixsatra.mt.common.model.api;

/**
 * The addresses of the API and of its H5 pages. They all come from one setting, the system
 * property "mt.base_url" (default http://127.0.0.1:8480/, where the backend stand-in listens);
 * "mt.test_base_url" is the host HostConfig.switchToTest moves to (default the same).
 */
public class ApiUrls {

    public static final String apiBaseUrl = System.getProperty("mt.base_url", "http://127.0.0.1:8480/");
    public static final String testBaseUrl = System.getProperty("mt.test_base_url", apiBaseUrl);

    public static final String BASE_URL = apiBaseUrl;
    public static final String baseUrl = apiBaseUrl;

    public static final String WEB_BASE_URL = apiBaseUrl;
    public static final String webBaseUrl = apiBaseUrl;
    public static final String webUrl = apiBaseUrl;
    public static final String webHost = apiBaseUrl;

    public static final String H5_BASE_URL = apiBaseUrl;
    public static final String H5_URL = apiBaseUrl;
    public static final String h5BaseUrl = apiBaseUrl;
    public static final String h5Url = apiBaseUrl;

    public static final String WALLET_BASE_URL = apiBaseUrl;

    /** Where the effect files (gifts, badges, hearts) are fetched: "mt.files_base_url". */
    public static final String FILES_BASE_URL = System.getProperty("mt.files_base_url", apiBaseUrl + "files/");
}
