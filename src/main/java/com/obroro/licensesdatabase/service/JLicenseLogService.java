package com.obroro.licensesdatabase.service;

import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicenseLog;
import com.obroro.licensesdatabase.entity.JProduct;
import com.obroro.licensesdatabase.service.repository.ILicenseLogRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JLicenseLogService {
    
    @Autowired
    private ILicenseLogRepository repository;
    
    /**
     * Salva um log de acesso.
     * @param product produto licenciado
     * @param installation instalação em que o produto está sendo usado
     * @param host host que está executando o produto
     * @param status status do log
     * @return log salvo
     */
    public JLicenseLog save(JProduct product, JInstallation installation, String host, JLicenseLog.LogStatus status){
        // The constructor stamps the current time, so every log saved here is timed at the call
        // and callers cannot supply an instant.
        JLicenseLog log = new JLicenseLog(product, installation, host, status);
        return repository.save(log);
    }
    
}
