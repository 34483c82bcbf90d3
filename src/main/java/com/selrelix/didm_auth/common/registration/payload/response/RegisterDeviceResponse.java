/*
 * Top level of the device-registration reply: a ResponseCode plus a ServiceDefinition, which leads
 * on to the security and additional definitions. EMPTY stands in where no reply object is
 * available.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class RegisterDeviceResponse {
    @b_2("response")
    private ResponseCode response;

    @b_2("serviceDefinition")
    private ServiceDefinition serviceDefinition;

    /**
     * Only isEmpty() differs from a regular instance, and both getters return null on this
     * placeholder.
     */
    public final static RegisterDeviceResponse EMPTY = new RegisterDeviceResponse(){
      @Override
      public boolean isEmpty() {
          return true;
      }
    };

    public ResponseCode getResponse() {
        return response;
    }

    public ServiceDefinition getServiceDefinition() {
        return serviceDefinition;
    }

    public boolean isEmpty(){
        return false;
    }


    public void setResponse(ResponseCode response) {
        this.response = response;
    }

    public void setServiceDefinition(ServiceDefinition serviceDefinition) {
        this.serviceDefinition = serviceDefinition;
    }
}
