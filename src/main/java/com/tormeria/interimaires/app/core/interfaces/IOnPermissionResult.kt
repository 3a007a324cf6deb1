package com.tormeria.interimaires.app.core.interfaces

/**
 * Interface allows interface with {@link PermissionResultLauncher}
 * */
interface IOnPermissionResult {


    /**
     * Function is called when permission is granted
     * */
    fun onPermissionGranted()


    /**
     * Function is called when permission is denied
     * */
    fun onPermissionDenied()



}
