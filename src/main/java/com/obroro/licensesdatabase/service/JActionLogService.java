package com.obroro.licensesdatabase.service;

import com.google.gson.Gson;
import com.obroro.licensesdatabase.entity.JActionLog;
import com.obroro.licensesdatabase.entity.JInstallation;
import com.obroro.licensesdatabase.service.repository.IActionLogRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JActionLogService {

    @Autowired
    private IActionLogRepository repository;

    /**
     * Salva uma ação no log do sistema automaticamente convertendo o objeto de
     * payload em JSON
     * @param user quem performou a ação
     * @param msg descrição da ação
     * @param data objeto alvo da ação
     * @param installation instalação relativo à ação
     */
    public void save(String user, String msg, Object data, JInstallation installation) {
        JActionLog log = new JActionLog();
        log.setUser(user);
        log.setMsg(msg);
        // A null payload leaves data unset instead of storing the JSON text "null".
        if(data != null) {
            // Gson serializes fields reflectively, so the payload's whole object graph, related
            // entities included, ends up in the JSON.
            log.setData(new Gson().toJson(data));
        }
        log.setInstallation(installation);
        // Every call inserts a new row. Existing log entries are never changed here.
        repository.save(log);
    }

    /**
     * Salva uma ação no log do sistema
     * @param user quem performou a ação
     * @param msg descrição da ação
     */
    public void save(String user, String msg) {
        // Logs with neither payload nor installation link.
        this.save(user, msg, null, null);
    }

    /**
     * Salva uma ação no log do sistema automaticamente convertendo o objeto de
     * payload em JSON
     * @param user quem performou a ação
     * @param msg descrição da ação
     * @param data objeto alvo da ação
     */
    public void save(String user, String msg, Object data) {
        this.save(user, msg, data, null);
    }

    /**
     * Busca todos os logs segundo parâmetros de paginação
     * @param pageable parâmetros de paginação
     * @return paginação de ações
     */
    public Page findAll(Pageable pageable){
        return repository.findAll(pageable);
    }

    /**
     * Filtered and paged. The overload below returns every match unpaged.
     */
    public Page findAll(Specification<JActionLog> specification, Pageable pageable) {
        return repository.findAll(specification, pageable);
    }

    public List<JActionLog> findAll(Specification<JActionLog> specification) {
        return repository.findAll(specification);
    }

}
