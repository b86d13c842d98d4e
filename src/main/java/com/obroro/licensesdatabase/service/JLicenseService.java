package com.obroro.licensesdatabase.service;

import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicense;
import com.obroro.licensesdatabase.service.repository.ILicenseRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class JLicenseService {
    
    @Autowired
    private ILicenseRepository licenseRepository;

    @Autowired
    private JActionLogService actionLogService;
    
    /**
     * Busca todas as licenças de uma instalção
     * 
     * @param pageable parâmetros de paginação
     * @param jInstallation instância de uma instalção
     * @return Lista paginada de licenças de uma instalção
     */
    public Page findByInstallation(Pageable pageable, JInstallation jInstallation){
        return licenseRepository.findByInstallation(pageable, jInstallation);
    }

    /**
     * Salva as alterações feitas na licença, e um log da ação
     * 
     * @param lic licença alterada
     * @param username usuário que realizou a ação
     */
    public void save(JLicense lic, String username){
        // Checked before saving, because saving a new license assigns its id and the create/update
        // distinction would be lost.
        boolean update = lic.getId() != null;
        licenseRepository.save(lic);
        String msg = update ? "Informações da licença atualizadas" : "Licença criada";
        // The log records lic itself, not the instance the repository returns.
        actionLogService.save(username, msg, lic, lic.getInstallation());
    }

    /**
     * Função que retorna uma licença de uma instância de uma instalção
     * 
     * @param installation instalação relativa à licença
     * @param licenseId identificador da licença
     */
    public Optional<JLicense> findByInstallationAndId(JInstallation installation, Long licenseId){
        return licenseRepository.findByInstallationAndId(installation, licenseId);
    }

    /**
     * Função que retorna um bool se existe ou não uma licença em uma instância
     * de uma instalção. 
     * 
     * @param installation instalação relativa à licença
     * @param licenseId identificador da licença
     */
    public boolean existsByInstallationAndId(JInstallation installation, Long licenseId){
        return licenseRepository.existsByInstallationAndId(installation, licenseId);
    }

    /**
     * Função que deleta uma licença de uma instalção específica
     * 
     * @param installation instalação relativa à licença
     * @param licenseId identificador da licença
     * @param username Usuário quem removeu
     */
    public void deleteByInstallationAndId(JInstallation installation, Long licenseId, String username){
        // Loaded before deleting so the log can still carry the license data. If nothing matches,
        // the log has no payload.
        JLicense lic = findByInstallationAndId(installation, licenseId).orElse(null);
        // Matches installation and id together, so an id belonging to another installation deletes
        // nothing.
        licenseRepository.deleteByInstallationAndId(installation, licenseId);
        actionLogService.save(username, "Licença removida da instalação", lic, installation);
    }

}
