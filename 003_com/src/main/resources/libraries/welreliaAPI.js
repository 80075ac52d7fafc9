/* Welrelia API object; WelreliaAPIExtractor regenerates this file from the API Javadoc */
welreliaAPI = new Object();
