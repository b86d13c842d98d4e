package com.obroro.licensesdatabase.service;

import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.entity.JLicense;
import com.obroro.licensesdatabase.service.repository.IInstallationRepository;
import com.obroro.licensesdatabase.service.repository.ILicenseRepository;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JInstallationService {
	
    @Autowired
    private IInstallationRepository installationRepo;
    
    @Autowired
    private ILicenseRepository licenseRepo;
    
    @Autowired
    private JActionLogService actionLogService;

    public Page<JInstallation> findAll(Specification<JInstallation> specification, Pageable pageable) {
        return installationRepo.findAll(specification, pageable);
    }

    /**
     * Salva uma instalação e cria o log da ação. A instalção é salva dessa maneira
     * para tratar o caso de uma instalção ter sido copiada a partir de uma 
     * já existente em custortes ou demonstrações.
     * 
     * @param inst Instalção a ser salva
     * @param username Usuário quem salvou
     * @return installation Instalção adicionada ao banco de dados
     */
    @Transactional
    public JInstallation save(JInstallation inst, String username){
        String msg = "Instalação criada";
        // A null id means a new installation. Only existing ones go through the copy check.
        if (inst.getId() != null) {
            msg = "Informações da instalação atualizadas";

            // Este bloco trata o caso de uma instalção ser copiada a partir de uma
            // já existente em custortes ou demostrações:
            
            // Deixa a instalção antiga copiada inativa
            JInstallation i = installationRepo.findBySerial(inst.getOldSerial());
            // When oldSerial names a different installation, this save is a copy from it. If it
            // names this same record, it is a plain update.
            if (i != null && !i.getId().equals(inst.getId())) {
                msg = "Informações da instalação copiadas";
                i.setActive(false);
                installationRepo.save(i);
                // Coloca o novo serial no old serial. Esse tratamento é feito porque
                // a instalção pode está sendo copiada para uma outra instalção copiada,
                // assim mantendo todo o histórico de copia que aquela instalção foi
                // criada
                if(i.getOldSerial() != null){
                    // Builds a ';'-separated chain of every earlier serial. For example, source
                    // oldSerial "A;B" and source serial "C" give "A;B;C".
                    String serial = i.getOldSerial() + ";" + i.getSerial();
                    inst.setOldSerial(serial);
                }else{
                    inst.setOldSerial(i.getSerial());
                }

                // A nova instalação irá possuir as licenças da instalação copiada
                installationRepo.findById(inst.getId()).ifPresent((ins) -> {
                    // Reads the stored record before inst is saved below, so this sees the
                    // previous oldSerial. Licenses are copied only if the source serial is not
                    // already there, which keeps a resave from duplicating them.
                    if (ins.getOldSerial() == null || !ins.getOldSerial().contains(i.getSerial())) {
                        List<JLicense> licList = licenseRepo.findByInstallation(i);
                        List<JLicense> newList = licList.stream()
                        .map(lic -> new JLicense(lic.getProduct(), inst, lic.getQuantity(), lic.getExpirationDate()))
                        .collect(Collectors.toList());
                        newList.stream().map((newLic) -> {
                            newLic.setInstallation(inst);
                            return newLic;
                        }).forEachOrdered((newLic) -> {
                            licenseRepo.save(newLic);
                        });
                    }
                });
            }
        }
        // Saved after the copy step, so the lookup above saw the state before this save.
        JInstallation saved = installationRepo.save(inst);
        // The log uses inst as both payload and installation link, not the instance returned by
        // save.
        actionLogService.save(username, msg, inst, inst);
        return saved;
    }

    /**
     * Busca uma instalção segundo parâmetros de busca
     * 
     * @param id Identificador da instalação que está sendo procurada
     * @return instalação encontrada, se existir
     */
    public Optional<JInstallation> findById(Long id){
        return installationRepo.findById(id);
    }

    /**
     * Deleta uma instalção segundo parâmetros de busca
     * 
     * @param id Identificador da instalação que está sendo procurada
     * @param username Usuário quem removeu
     */
    @Transactional
    public void deleteById(Long id, String username){
        JInstallation inst = findById(id).orElse(null);
        installationRepo.deleteById(id);
        // Logged without an installation link because that row is gone. The payload keeps its data
        // as JSON.
        actionLogService.save(username, "Instalação removida.", inst, null);
    }

    /**
     * Deleta todas as instalacões
     */
    public void deleteAll(){
        // Unlike deleteById, this writes no action log entry.
        installationRepo.deleteAll();
    }

    /**
     * Função que retorna todas as instalações segundo uma especificação
     */
    public List<JInstallation> findAll(Specification<JInstallation> specification) {
        return installationRepo.findAll(specification);
    }
    
    /**
     * Função que retornar uma instalação por um serial específico
     */
    public JInstallation findBySerial(String serial){
        return installationRepo.findBySerial(serial);
    }
}
